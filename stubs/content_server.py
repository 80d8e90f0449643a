#!/usr/bin/env python3
"""Stand-in for the app's content server (menu banners, quotes, wallpapers, videos and feedback).

Answers from its own data files (default: stubs/data/), filtering by what each request asks:
  GET  /banners?package=&lang=          the banners of that package and language
  GET  /categories?kind=quotes|wallpapers|videos
  GET  /items?kind=&category=           the items of that category
  POST /feedback  (form: name, email, message, screen)   appended to the feedback file
  GET  /files/<name>                    a file from DATA/files
Answers are JSON {"result": "1" (ok) or "0", ...}.
Start: python3 stubs/content_server.py [--port 8089] [--data DIR] [--feedback-file FILE]
"""
import argparse
import json
import mimetypes
import os
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
KINDS = ("quotes", "wallpapers", "videos")


class Handler(BaseHTTPRequestHandler):
    data_dir = os.path.join(HERE, "data")
    feedback_file = None

    def load(self, name):
        with open(os.path.join(self.data_dir, name), encoding="utf-8") as f:
            return json.load(f)

    def send(self, code, body, ctype="application/json; charset=utf-8"):
        if not isinstance(body, bytes):
            body = json.dumps(body).encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        url = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        path = url.path.rstrip("/")
        if path == "/banners":
            data = [b for b in self.load("banners.json")
                    if b["package"] == q.get("package") and b["lang"] == q.get("lang")]
            self.send(200, {"result": "1", "data": data})
        elif path == "/categories":
            kind = q.get("kind")
            if kind not in KINDS:
                return self.send(400, {"result": "0", "data": []})
            self.send(200, {"result": "1", "data": self.load("categories.json").get(kind, [])})
        elif path == "/items":
            kind = q.get("kind")
            if kind not in KINDS:
                return self.send(400, {"result": "0", "data": []})
            self.send(200, {"result": "1", "data": self.load("items.json").get(kind, {}).get(q.get("category", ""), [])})
        elif path.startswith("/files/"):
            name = os.path.basename(path[len("/files/"):])
            file = os.path.join(self.data_dir, "files", name)
            if not name or not os.path.isfile(file):
                return self.send(404, {"result": "0", "message": "not found"})
            with open(file, "rb") as f:
                self.send(200, f.read(), mimetypes.guess_type(name)[0] or "application/octet-stream")
        else:
            self.send(404, {"result": "0", "message": "not found"})

    def do_POST(self):
        if urlparse(self.path).path.rstrip("/") != "/feedback":
            return self.send(404, {"result": "0", "message": "not found"})
        length = int(self.headers.get("Content-Length") or 0)
        form = {k: v[0] for k, v in parse_qs(self.rfile.read(length).decode("utf-8")).items()}
        if not form.get("message", "").strip():
            return self.send(200, {"result": "0", "message": "The message is empty"})
        entry = {k: form.get(k, "") for k in ("name", "email", "message", "screen")}
        entry["time"] = time.strftime("%Y-%m-%d %H:%M:%S")
        with open(self.feedback_file, "a", encoding="utf-8") as f:
            f.write(json.dumps(entry) + "\n")
        self.send(200, {"result": "1", "message": "Thank you for your feedback"})


def main():
    parser = argparse.ArgumentParser(description="Stand-in for the app's content server")
    parser.add_argument("--port", type=int, default=8089)
    parser.add_argument("--host", default="127.0.0.1")
    parser.add_argument("--data", default=os.path.join(HERE, "data"))
    parser.add_argument("--feedback-file", help="where accepted feedback is appended (default DATA/feedback.jsonl)")
    args = parser.parse_args()
    Handler.data_dir = args.data
    Handler.feedback_file = args.feedback_file or os.path.join(args.data, "feedback.jsonl")
    server = ThreadingHTTPServer((args.host, args.port), Handler)
    print("content server stand-in on http://%s:%d/ (data %s)" % (args.host, args.port, args.data), flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
