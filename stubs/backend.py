#!/usr/bin/env python3
"""Stand-in for the game's backend, which can't be had here: the login that Connection posts
(answering "3" in maintenance, "0" for an unknown username and password, else the address of
the user's page, which it serves too) and the device registrations, which it prints.

    python3 stubs/backend.py --account alice:secret [--account bob:pw] [--maintenance] [--port 18089]
"""
import argparse
import base64
import html
import json
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import quote, unquote

parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
parser.add_argument("--port", type=int, default=18089)
parser.add_argument("--account", action="append", default=[], metavar="USER:PASSWORD")
parser.add_argument("--maintenance", action="store_true")
args = parser.parse_args()
accounts = dict(account.split(":", 1) for account in args.account)


class Backend(BaseHTTPRequestHandler):
    def answer(self, status, text, kind="text/plain"):
        body = text.encode()
        self.send_response(status)
        self.send_header("Content-Type", kind + "; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        data = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or b"{}")
        if self.path == "/external/mime-loginidngoal.php":
            user, password = (base64.b64decode(data.get(key, "")).decode() for key in ("usid", "paid"))
            if args.maintenance:
                self.answer(200, "3")
            elif user not in accounts or accounts[user] != password:
                self.answer(200, "0")
            else:
                self.answer(200, "http://127.0.0.1:%d/page/%s" % (args.port, quote(user)))
        elif self.path == "/external/mime_device.php":
            print("registration:", data.get("action"), data.get("deviceid"),
                  data.get("devicetype", data.get("location", "")), flush=True)
            self.answer(200, "")
        else:
            self.answer(404, "not found")

    def do_GET(self):
        user = unquote(self.path[len("/page/"):])
        if self.path.startswith("/page/") and user in accounts:
            self.answer(200, "<html><body><h1>Welcome, %s</h1></body></html>" % html.escape(user), "text/html")
        else:
            self.answer(404, "not found")

    def log_message(self, format, *arguments):
        pass


print("backend stand-in on http://127.0.0.1:%d" % args.port, flush=True)
ThreadingHTTPServer(("127.0.0.1", args.port), Backend).serve_forever()
